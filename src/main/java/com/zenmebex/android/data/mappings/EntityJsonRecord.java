/*
 * Gives records with their own server id a hook that lists their child rows; by default there are
 * none.
 */
package com.zenmebex.android.data.mappings;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A record with an id of its own on the server.
 */
public abstract class EntityJsonRecord implements IJsonRecord {

    public long id;

    /**
     * The rows that belong with this record, by their class.
     */
    public Map<Class<? extends IJsonRecord>, List<? extends IJsonRecord>> getAssociatedRecords() {
        // The empty map is immutable, so callers must not add to what the default returns.
        return Collections.emptyMap();
    }

}
