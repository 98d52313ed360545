/*
 * A shared mapper whose mapping leaves the map unchanged, keeping tiles in sequential order.
 */
package com.melverio.game.view;

public class SequentTileMapper extends TileMapper{
    public static SequentTileMapper instance = new SequentTileMapper();
    
    @Override
    public void mapping(int[] map, int start, int count) {
        //do nothing, cause it's sequent
        
    }

}
