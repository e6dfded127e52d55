/*
 * Pairs an ISO string with a numeric code and is read from and written to JSON by Jackson under
 * the keys "iso" and "code". Instances sort by iso.
 */
package app.image.display;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CountryCode implements Comparable<CountryCode>
{
    /**
     * The fields are ignored by Jackson so that the annotated getters and setters alone define the
     * JSON keys.
     */
    @JsonIgnore public String iso;
    @JsonIgnore public int    code;

    /**
     * Jackson needs this no-argument constructor before it calls the setters.
     */
    public CountryCode() {}

    public CountryCode(String iso, int code)
    {
        this.iso = iso;
        this.code = code;
    }

    @Override
    public int compareTo(@NonNull CountryCode other)
    {
        // Plain String order, so it is case-sensitive and throws NullPointerException if either
        // iso is null.
        return this.iso.compareTo(other.iso);
    }

    @JsonProperty("code")
    public int getCode()
    {
        return this.code;
    }

    @JsonProperty("iso")
    public String getIso()
    {
        return this.iso;
    }

    @JsonProperty("code")
    public void setCode(int code)
    {
        this.code = code;
    }

    @JsonProperty("iso")
    public void setIso(String iso)
    {
        this.iso = iso;
    }
}
