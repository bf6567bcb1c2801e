/*
 * Gson maps the status, the mesg key and the HelpDesk items into this reply.
 */
package com.obrano.wand.account.dto

import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("status") var status : Int, @SerializedName("mesg") var message : String, @SerializedName("items") var items : List<HelpDesk>)
