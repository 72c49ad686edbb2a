/*
 * Binds ModelBase to DetailData.Detail, an inner class with no fields.
 */
package model;

import base.ModelBase;

public class DetailData extends ModelBase<DetailData.Detail> {

    public class Detail{

    }

}
