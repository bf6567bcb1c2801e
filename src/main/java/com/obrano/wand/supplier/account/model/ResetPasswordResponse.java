/*
 * A LoginResponse that Gson also fills with a user name from the JSON userName field, exposed
 * read-only.
 */
package com.obrano.wand.supplier.account.model;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.supplier.account.login.model.LoginResponse;

public final class ResetPasswordResponse extends LoginResponse {
   @SerializedName("userName")
   private String userName;

   public final String getUserName() {
      return this.userName;
   }
}
