/*
 * Holds one FAQ entry with its title, icon address, type id and answer text.
 */
package com.mellebex.tsmservice.entity.respond.app;

public class FaqTypeListData {

    private String title;
    private String iconUrl;
    private String typeId;
    private String answer;

    public FaqTypeListData() {
    }

    /**
     * The answer comes before typeId in the parameters, the reverse of the field order, so passing
     * values by field position swaps the two.
     */
    public FaqTypeListData(String title, String iconUrl, String answer, String typeId) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.answer = answer;
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTypeId() {
        return typeId;
    }
}
