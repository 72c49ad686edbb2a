/*
 * Binds ModelBase to ExtraData.Extra, an inner class with no fields.
 */
package model;

import base.ModelBase;

public class ExtraData extends ModelBase<ExtraData.Extra> {

    public class Extra{

    }

}
