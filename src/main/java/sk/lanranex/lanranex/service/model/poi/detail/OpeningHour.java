/*
 * Gson-mapped opening window of a POI: Gson parses dateValid into a Date using its date handling,
 * while timeFrom and timeTo stay as raw strings.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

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
