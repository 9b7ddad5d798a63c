/*
 * Opening-hours entry filled by Gson. dateValid is parsed into a Date by whatever date handling
 * the Gson instance uses, while timeFrom and timeTo stay raw strings that are never parsed here.
 */
package sk.zalnevex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class OpeningHour implements Serializable {

    @SerializedName("dateValid")
    private Date dateValid;

    @SerializedName("timeFrom")
    private String timeFrom;

    @SerializedName("timeTo")
    private String timeTo;

    public Date getDateValid() {
        return dateValid;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

}
