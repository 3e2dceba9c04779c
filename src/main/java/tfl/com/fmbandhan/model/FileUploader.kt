package tfl.com.fmbandhan.model

import okhttp3.MultipartBody

/**
 * Each photo slot is null until its setter runs, so getters may return null and callers must skip
 * empty slots.
 */
class FileUploader {
    private var accountPhotograph: MultipartBody.Part? = null
    private var personalPhotograph: MultipartBody.Part? = null
    private var garagrPhotograph: MultipartBody.Part? = null
    private var productPhotograph: MultipartBody.Part? = null
    private var aadharPhoto: MultipartBody.Part? = null
    private var activityPhoto: MultipartBody.Part? = null
    private var distributorPhoto: MultipartBody.Part? = null

    fun getaadharPhoto(): MultipartBody.Part? {
        return aadharPhoto
    }

    fun getActivityPhoto(): MultipartBody.Part? {
        return activityPhoto;
    }

    fun getDistributorPhoto(): MultipartBody.Part? {
        return distributorPhoto

    }

    fun getpersonalPhotograph(): MultipartBody.Part? {
        return personalPhotograph
    }

    fun getgaragrPhotograph(): MultipartBody.Part? {
        return garagrPhotograph
    }

    fun getaccountPhotograph(): MultipartBody.Part? {
        return accountPhotograph
    }

    fun getProductImage(): MultipartBody.Part? {
        return productPhotograph
    }


    /**
     * The setters take non-null parts, so a slot can be filled but never cleared back to null
     * through them.
     */
    fun setAadhar(aadhar: MultipartBody.Part) {
        aadharPhoto = aadhar
    }

    /**
     * The parameter name differs from the field, but the value is stored as activityPhoto.
     */
    fun setActivityPhoto(panPhoto: MultipartBody.Part) {
        activityPhoto = panPhoto
    }

    /**
     * The parameter name differs from the field, but the value is stored as distributorPhoto.
     */
    fun setDistributorPhoto(gstPhoto: MultipartBody.Part) {
        distributorPhoto = gstPhoto

    }

    fun setpersonalPhotograph(personalPhotograph: MultipartBody.Part) {
        this.personalPhotograph = personalPhotograph
    }

    fun setgaragrPhotograph(garagrPhotograph: MultipartBody.Part) {
        this.garagrPhotograph = garagrPhotograph
    }

    fun setaccountPhotograph(accountPhotograph: MultipartBody.Part) {
        this.accountPhotograph = accountPhotograph
    }

    /**
     * Stores into productPhotograph, which getProductImage returns.
     */
    fun setProductImage(productImage: MultipartBody.Part) {
        productPhotograph = productImage
    }
}
