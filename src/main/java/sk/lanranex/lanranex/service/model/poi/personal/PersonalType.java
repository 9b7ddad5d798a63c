/*
 * Personal list kinds that Gson writes and reads as "liked" and "visited" in JSON.
 */
package sk.lanranex.lanranex.service.model.poi.personal;

import com.google.gson.annotations.SerializedName;

public enum PersonalType {
    @SerializedName("liked") LIKED,
    @SerializedName("visited") VISITED
}
