/*
 * Carries one interview schedule entry between JSON and Android components. Gson fills the
 * @SerializedName fields and skips the @Transient local fields. writeToParcel and the Parcel
 * constructor must handle fields in the same order, because a parcel is read back by position, and
 * booleans travel as ints. The CREATOR companion rebuilds items through that constructor, and
 * clone gives a shallow copy.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class InterviewItem() : Parcelable, Cloneable {

  @SerializedName("interviewers")
  @JvmField var interviewersList: List<Interviewer>? = null
  @SerializedName("reqResInterviewId")
  @JvmField var reqResInterviewId: String? = null
  @Transient
  @JvmField var localId: Long = 0
  @Transient
  @JvmField var localStatus: String? = null
  @Transient
  @JvmField var localTimestamp: Long = 0
  @SerializedName("accepted")
  @JvmField var isAccepted: Boolean = false
  @SerializedName("callInitiatedBy")
  var callInitiatedBy: String? = null
  @SerializedName("comments")
  @JvmField var comments: String? = null
  @SerializedName("date")
  @JvmField var date: String? = null
  @SerializedName("duration")
  @JvmField var durationInMins: String? = null
  @SerializedName("interviewId")
  @JvmField var interviewId: String? = null
  @SerializedName("requestedBy")
  @JvmField var requestedBy: String? = null
  @SerializedName("scheduleId")
  @JvmField var scheduleId: String? = null
  @SerializedName("intSchId")
  var interViewScheduleId: String? = null
  @SerializedName("isResumeInterviewScheduleOkToCancel")
  @JvmField var isResumeInterviewScheduleOkToCancel: Boolean = false
  @SerializedName("isResumeInterviewScheduleOkToRemove")
  var isResumeInterviewScheduleOkToRemove: Boolean = false
  @SerializedName("location")
  @JvmField var location: String? = null
  @SerializedName("method")
  @JvmField var method: String? = null
  @SerializedName("methodVal")
  @JvmField var methodValue: String? = null
  @SerializedName("needClientApprvl")
  @JvmField var needClientApprvl: Boolean = false
  @SerializedName("phNo")
  @JvmField var phoneNo: String? = null
  @SerializedName("status")
  var status: String? = null
  @SerializedName("style")
  @JvmField var style: String? = null

  /**
   * Object.clone copies field values shallowly, so interviewersList and its Interviewer objects
   * stay shared with the original and changes to them show in both.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }

  /**
   * 0 means the parcel holds no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Only the scalar fields are written; interviewersList, reqResInterviewId and the local fields
   * are left out, so a copy built from the parcel has them null or 0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      // Each boolean becomes 1 or 0 and is read back as == 1: isAccepted true writes 1 and reads
      // back as true.
      writeInt(if (isAccepted) 1 else 0)
      writeString(callInitiatedBy)
      writeString(comments)
      writeString(date)
      writeString(durationInMins)
      writeString(interviewId)
      writeString(requestedBy)
      writeString(scheduleId)
      writeString(interViewScheduleId)
      writeInt(if (isResumeInterviewScheduleOkToCancel) 1 else 0)
      writeInt(if (isResumeInterviewScheduleOkToRemove) 1 else 0)
      writeString(location)
      writeString(method)
      writeString(methodValue)
      writeInt(if (needClientApprvl) 1 else 0)
      writeString(phoneNo)
      writeString(status)
      writeString(style)
    }
  }

  interface InterviewFormat {
    companion object
  }

  interface InterviewType {
    companion object
  }

  interface InterviewRequestedBy {
    companion object
  }

  /**
   * Gson fills email, interviewerId and name from the named keys; the unannotated properties are
   * matched by their field names.
   */
  class Interviewer {
    @SerializedName("email")
    @JvmField var email: String? = null
    @SerializedName("interviewerId")
    @JvmField var interviewerId: String? = null
    @SerializedName("name")
    @JvmField var name: String? = null
    var interviewDate: Date? = null
    var role: String? = null
    var sequence: Int = 0
    var priority: Int = 0
    var isConfirmed: Boolean = false
    var isDeclined: Boolean = false
  }

  /**
   * Reads in exactly the order writeToParcel writes; adding or moving a field in only one of the
   * two shifts every later read onto the wrong value.
   */
  constructor(source: Parcel) : this() {
    isAccepted = source.readInt() == 1
    callInitiatedBy = source.readString()
    comments = source.readString()
    date = source.readString()
    durationInMins = source.readString()
    interviewId = source.readString()
    requestedBy = source.readString()
    scheduleId = source.readString()
    interViewScheduleId = source.readString()
    isResumeInterviewScheduleOkToCancel =  source.readInt() == 1
    isResumeInterviewScheduleOkToRemove = (source.readInt() == 1)
    location = source.readString()
    method = source.readString()
    methodValue = source.readString()
    needClientApprvl = (source.readInt() == 1)
    phoneNo = source.readString()
    status = source.readString()
    style = source.readString()
  }

  /**
   * Named CREATOR so Kotlin emits the static CREATOR field that the Parcelable contract looks up.
   */
  companion object CREATOR : Parcelable.Creator<InterviewItem> {
    override fun createFromParcel(source: Parcel): InterviewItem = InterviewItem(source)
    /**
     * Returns an array of nulls of the requested size, for the caller to fill.
     */
    override fun newArray(size: Int): Array<InterviewItem?> = arrayOfNulls(size)
  }
}
