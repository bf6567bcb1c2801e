/*
 * Immutable pair of an integer error code and its message. The nested Type interface declares no
 * members.
 */
package com.obrano.wand.common.dto;

/**
 * Holds an error code and its message.
 */
public class Error {
  private final int code;
  private final String message;

  public interface Type {}

  public Error(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }
}
