/*
 * Holds up to seven optional OkHttp multipart parts, one slot per kind of photo, behind getter and
 * setter pairs. Each setter takes a non-null part and overwrites its slot. Each getter returns
 * null until its setter has run, so callers must handle null for any photo never chosen.
 */
package tfl.com.fmbandhan.model

import okhttp3.MultipartBody

class FileUploader {
    /**
     * The fields are private, so they are read and written only through the functions below.
     * Because the setters take non-null parts, a slot that has been set cannot be cleared back to
     * null.
     */
    private var accountPhotograph: MultipartBody.Part? = null
    private var personalPhotograph: MultipartBody.Part? = null
    private var garagrPhotograph: MultipartBody.Part? = null
    private var productPhotograph: MultipartBody.Part? = null
    private var aadharPhoto: MultipartBody.Part? = null
    private var activityPhoto: MultipartBody.Part? = null
    private var distributorPhoto: MultipartBody.Part? = null

    fun getAadharPhoto(): MultipartBody.Part? {
        return aadharPhoto
    }

    fun getActivityPhoto(): MultipartBody.Part? {
        return activityPhoto
    }

    fun getDistributorPhoto(): MultipartBody.Part? {
        return distributorPhoto

    }

    fun getPersonalPhotograph(): MultipartBody.Part? {
        return personalPhotograph
    }

    /**
     * Reads the garagrPhotograph field, which setGaragePhotograph writes.
     */
    fun getGaragePhotograph(): MultipartBody.Part? {
        return garagrPhotograph
    }

    fun getAccountPhotograph(): MultipartBody.Part? {
        return accountPhotograph
    }

    /**
     * The product image getter and setter use the productPhotograph field.
     */
    fun getProductImage(): MultipartBody.Part? {
        return productPhotograph
    }


    /**
     * Writes aadharPhoto, which getAadharPhoto returns.
     */
    fun setAadhar(aadhar: MultipartBody.Part) {
        aadharPhoto = aadhar
    }

    fun setActivityPhoto(activityPhoto: MultipartBody.Part) {
        this.activityPhoto = activityPhoto
    }

    fun setDistributorPhoto(distributorPhoto: MultipartBody.Part) {
        this.distributorPhoto = distributorPhoto

    }

    fun setPersonalPhotograph(personalPhotograph: MultipartBody.Part) {
        this.personalPhotograph = personalPhotograph
    }

    fun setGaragePhotograph(garagePhotograph: MultipartBody.Part) {
        garagrPhotograph = garagePhotograph
    }

    fun setAccountPhotograph(accountPhotograph: MultipartBody.Part) {
        this.accountPhotograph = accountPhotograph
    }

    fun setProductImage(productImage: MultipartBody.Part) {
        productPhotograph = productImage
    }
}
