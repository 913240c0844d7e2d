/*
 * Models one promotional tone, built from a JSON record or from explicit values, and derives paths
 * for its downloaded files. Both constructors keep the file extension of the landing image URL.
 * getImageURL uses that extension to name the local landing image under a folder named by the tone
 * ID. getBaseURL and getHtml locate and read the tone's unpacked HTML bundle, and getHtml falls
 * back to caller-supplied markup when the file can't be read.
 */
package pelvolor.com.sdk;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class STTone {

    private String imageExtension; //holds extension of image url

    //** All instance variables **//
    private String promoTitle;
    private String promoText;
    private String brandName;
    private String urlLogoImage;
    private String urlLandingPageImage;
    private String urlLandingPageZip;
    private String wasabiLink;
    private String wasabiParam;
    private int toneID;
    private int adId;
    private int channelId;
    private String mediaName;
    private int clientId;
    /**
     * Set only by the JSON constructor; the value-based constructor leaves it null.
     */
    protected JSONObject jsonData;
    /**
     * Both constructors leave this null unless the JSON constructor catches a JSONException, which
     * sets it to TONE_STATUS_ERROR.
     */
    public STToneStatus status;

    /*Constructor*/
    public STTone(JSONObject toneData) {
        this.jsonData = toneData;
        // Only these six keys are read, so adId, channelId, mediaName, urlLogoImage, clientId and
        // the wasabi fields keep their defaults of 0 or null. A missing key stops parsing there,
        // and every later field stays unset.
        try {
            this.toneID = jsonData.getInt("Tone_ID");

            this.promoText = jsonData.getString("Promo_Text");
            this.promoTitle = jsonData.getString("Promo_Title");
            this.brandName = jsonData.getString("Brand_Name");
            this.urlLandingPageImage = jsonData.getString("URL_LandingImage");
            this.urlLandingPageZip = jsonData.getString("landingPageZip");
            // For an image URL ending in banner.jpg, the segment splits into banner and jpg, so
            // the extension is jpg. A segment with no dot gives the empty string, as does a URL
            // with no path segment.
            String[] lastSegmentParts = Uri.parse(this.urlLandingPageImage).getLastPathSegment() != null ? Uri.parse(this.urlLandingPageImage).getLastPathSegment().split("\\.") : new String[0];
            this.imageExtension = lastSegmentParts.length > 1 ? lastSegmentParts[1] : "";

        } catch (JSONException e) {
            this.status = STToneStatus.TONE_STATUS_ERROR;
        }
    }

    public STTone(int toneID,
                  int adId,
                  int channelId,
                  String brandName,
                  String mediaName,
                  String urlLogoImage,
                  String urlLandingPageImage,
                  String urlLandingPageZip,
                  int clientId,
                  String promoTitle,
                  String promoText,
                  String wasabiLink,
                  String wasabiParam) {
        this.toneID = toneID;
        this.adId = adId;
        this.channelId = channelId;
        this.brandName = brandName;
        this.mediaName = mediaName;
        this.urlLogoImage = urlLogoImage;
        this.urlLandingPageImage = urlLandingPageImage;
        this.urlLandingPageZip = urlLandingPageZip;
        this.clientId = clientId;
        this.promoTitle = promoTitle;
        this.promoText = promoText;
        this.wasabiLink = wasabiLink;
        this.wasabiParam = wasabiParam;
        String[] lastSegmentParts = Uri.parse(this.urlLandingPageImage).getLastPathSegment() != null ? Uri.parse(this.urlLandingPageImage).getLastPathSegment().split("\\.") : new String[0];
        this.imageExtension = lastSegmentParts.length > 1 ? lastSegmentParts[1] : "";
    }

    @Override
    public String toString() {

        return "===========\nTone ID: " +
                this.toneID +
                "\nBrand Name: " +
                this.brandName +
                "\nMedia Name: " +
                this.mediaName +
                "\nLogo Image: " +
                this.urlLogoImage +
                "\nLanding Page Image: " +
                this.urlLandingPageImage +
                "\nLanding Page Zip: " +
                this.urlLandingPageZip +
                "\nPromo Title: " +
                this.promoTitle +
                "\nPromo Text: " +
                this.promoText +
                "\nStatus: " +
                this.status;
    }

    // This function returns the appropiate image extension.
    public String getImageExtension() { // set image extension within the constructor
        // Returns a fixed placeholder message in place of an extension when no landing image URL
        // is set.
        return (this.urlLandingPageImage != null) ? this.imageExtension : "INVALID TONE -- STATUS SHOULD BE ERROR";
    }

    public int getToneID() {
        return this.toneID;
    }

    public int getAdId() {
        return this.adId;
    }

    public int getChannelId() {
        return this.channelId;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getMediaName() {
        return this.mediaName;
    }

    public String getUrlLogoImage() {
        return this.urlLogoImage;
    }

    public String getUrlLandingPageImage() {
        return this.urlLandingPageImage;
    }

    public String getUrlLandingPageZip() {
        return this.urlLandingPageZip;
    }

    public int getClientId() {
        return this.clientId;
    }

    public String getPromoTitle() {
        return this.promoTitle;
    }

    public String getPromoText() {
        return this.promoText;
    }

    public String getWasabiLink() {
        return this.wasabiLink;
    }

    public String getWasabiParam() {
        return this.wasabiParam;
    }


    //returns the path of the landing image inside the tone's directory.
    public String getImageURL() {
        // For tone 42 with extension png this gives 42/landing_image.png, relative to the app
        // files directory, which STToneCards puts in front of it. The landing_image name matches
        // the name STUtil.download gives a downloaded image.
        return this.getToneID() + File.separator + "landing_image." + getImageExtension();
    }


    //gets the base directory of the html folder
    public String getBaseURL() {
        // For tone 42 this gives 42/html/, the folder name STUtil.unzip gives the extracted
        // bundle; the trailing separator lets a file name be appended directly.
        return this.getToneID() + File.separator + "html" + File.separator;
    }

    // This method returns the contents of a file as a string
    private String getFileAsString(File file) throws IOException {
        // The buffer is sized from the file length, cast to int, and filled by a single read call.
        // A read error is only printed, but failure to open or close reaches the caller. Bytes are
        // decoded with the platform default charset.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream f = new FileInputStream(file);
        try {
            f.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            f.close();
        }
        return new String(buffer);
    }

    public String getHtml(String documentsFolder, String errorHtml) {
        // documentsFolder is joined to index.html with no separator, so it must end with one. Any
        // IOException from opening or closing the file returns errorHtml.
        File f = new File(documentsFolder + "index.html");
        try {
            return getFileAsString(f);
        } catch (IOException e) {
            return errorHtml;
        }
    }

}
