package co.raldevex.qiblacompassarabic.model;

/**
 * A radio channel row: name, a short definition and the icon type (RADIO unless given).
 */
public class RadioInfo {
    private String name;
    private String definition;
    private RadioIconTypeEnum type;

    public RadioInfo(String name, String definition) {
        this(name, definition, RadioIconTypeEnum.RADIO);
    }

    public RadioInfo(String name, String definition, RadioIconTypeEnum type) {
        this.name = name;
        this.definition = definition;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getDefinition() {
        return definition;
    }

    public RadioIconTypeEnum getType() {
        return type;
    }
}
