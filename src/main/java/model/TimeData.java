/*
 * Binds ModelBase to TimeEntry, whose single annotated field holds a long time.
 */
package model;

import base.ModelBase;
import json.JsonField;

public class TimeData extends ModelBase<TimeData.TimeEntry> {

    public class TimeEntry{
        @JsonField("")
        public long time;
    }

}
