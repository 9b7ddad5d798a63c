package sk.lanranex.lanranex.service.model.agent;

/**
 * Asks for the number of POIs created after the date ("yyyy-MM-dd'T'HH:mm:ss", or "" for all).
 */
public class AgentRequest {
    private String date;

    public AgentRequest(String date) {
        this.date = date;
    }
}
