/*
 * Personal list kinds, which Gson writes and reads as "liked" and "visited".
 */
package sk.zalnevex.lanranex.service.model.poi.personal;

import com.google.gson.annotations.SerializedName;

public enum PersonalType {
    @SerializedName("liked")
    LIKED,

    @SerializedName("visited")
    VISITED
}
