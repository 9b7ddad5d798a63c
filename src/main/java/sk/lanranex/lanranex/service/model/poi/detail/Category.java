package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A POI category. The checked and enabled flags are the search form's state, not the service's.
 */
public class Category implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    private boolean checked;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
