/*
 * Binds ModelBase to ItemData.Item, an inner class with no fields.
 */
package model;

import base.ModelBase;

public class ItemData extends ModelBase<ItemData.Item> {

    public class Item{
        
    }

}
