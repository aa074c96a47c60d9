/*
 * Gson sets id from the JSON "id", and it is 0 when the JSON has none.
 */
package com.zenmebex.android.data.mappings;

/**
 * A record that joins its owner to another entity, whose server id it holds.
 */
public abstract class AssociativeJsonRecord implements IJsonRecord {

    public long id;

}
