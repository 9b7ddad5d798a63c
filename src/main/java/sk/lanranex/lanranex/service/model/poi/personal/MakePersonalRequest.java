package sk.lanranex.lanranex.service.model.poi.personal;

/**
 * Toggles the user's liked or visited mark on the POI with the given nid.
 */
public class MakePersonalRequest {
    private String nid;
    private PersonalType type;

    public MakePersonalRequest(String nid, PersonalType type) {
        this.nid = nid;
        this.type = type;
    }
}
