/*
 * Describes one channel tile drawn and clicked in TilesAdapter.
 */
package com.seldenor.software.tvplaychsistemas

data class TileItem(val imageUrl: String, val source: String,val m3u8: String,val nombre:String,val id:String,val categoria:String)
