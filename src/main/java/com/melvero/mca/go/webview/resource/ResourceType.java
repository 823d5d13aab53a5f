/*
 * Kinds of local asset named in a request URL, looked up from the URL's lowercase value or from
 * the constant name.
 */
package com.melvero.mca.go.webview.resource;

/**
 * Local Asset Resources enumeration.
 */
public enum ResourceType
{
    FONT("font"),
    IMG("img"),
    UNKNOWN("");

    private String value;

    private ResourceType(String value)
    {
        this.value = value;
    }

    public static ResourceType fromValue(String v)
    {
        if(v != null)
        {
            for (ResourceType type: ResourceType.values())
            {
                if (v.equals(type.value))
                {
                    return type;
                }
            }
        }

        // Reached only when no value matched; valueOf then accepts a name such as IMG, and null or
        // any other string falls back to UNKNOWN.
        try
        {
            return valueOf(v);
        }
        catch (Exception e)
        {
            return ResourceType.UNKNOWN;
        }
    }
}
