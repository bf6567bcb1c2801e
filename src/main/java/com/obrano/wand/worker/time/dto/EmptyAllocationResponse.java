/*
 * Declares no fields; it is a Serializable type that carries no data.
 */
package com.obrano.wand.worker.time.dto;

import java.io.Serializable;

public class EmptyAllocationResponse implements Serializable {
}
