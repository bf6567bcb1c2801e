/*
 * A named ArrayList of Long values, adding no behaviour of its own.
 */
package com.obrano.wand.manager.belvalia.candidates.dto;

import java.util.ArrayList;

public class ViewedCandidateList extends ArrayList<Long>{
}
