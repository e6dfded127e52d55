/*
 * Immutable name, type and value of one configuration parameter; Condition2 looks these up by map
 * key, while Variable.getParam matches on type.
 */
package app.config;

public class Param2 {
    public final String name;
    public final String type;
    public final String value;

    public Param2(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder("Param ").append(name).append(" ").append(type).append(" = ").append(value).toString();
    }
}
