package com.prirevik.common.behavior;

import java.util.HashMap;
import java.util.Map;

/**
 * The object that holds data about the roll and any attributes that it acquired. This
 * is the value that is returned if a program is successful. More than one can be returned
 * for a run.
 *
 */
public final class Result {

    private String name;
    /**
     * 1.0 is the default and is left out of toString.
     */
    private float weight = 1.0f;
    private Map<String, String> attributes = new HashMap<String, String>();

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
    
    public final float getWeight() {
        return weight;
    }
    
    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final String getAttribute(String key) {
        return attributes.get(key);
    }

    public final void putAttribute(String key, String value) {
        attributes.put(key, value);
    }

    @Deprecated
    public final Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public final String toString() {
        StringBuilder ret = new StringBuilder();
        ret.append(name);
        if (weight != 1.0f) {
            ret.append("*");
            // Whole weights print without a decimal, e.g. 2.0 prints as "*2".
            if ((int) weight == weight) {
                ret.append((int) weight);
            } else {
                ret.append(weight);
            }
        }
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            ret.append("{").append(entry.getKey()).append("=").append(entry.getValue()).append("}");
        }
        return ret.toString();
    }
}
