/*
 * Exposes @JavascriptInterface methods to page scripts. They save or clear session fields in the
 * datos preferences, launch another installed app, and open PlayerActivity for a stream URL.
 */
package com.seldenor.software.tvplaychsistemas

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.webkit.JavascriptInterface

class JavascriptAppInterface(private val mContext: Context) {
    @JavascriptInterface
    fun guardarsesion(hashpass:String, username:String, ipservidor:String){
        val sp = mContext.getSharedPreferences("datos",Context.MODE_PRIVATE)
        val editor:SharedPreferences.Editor=sp.edit()
        editor.putString("username",username)
        editor.putString("hashpass",hashpass)
        editor.putString("ipservidor",ipservidor)
        editor.apply()
    }
    @JavascriptInterface
    fun cerrarsesion(){
        val sp = mContext.getSharedPreferences("datos",Context.MODE_PRIVATE)
        val editor:SharedPreferences.Editor=sp.edit()
        // Logout stores empty strings instead of removing the keys, so readers get "" rather than
        // their own defaults.
        editor.putString("username","")
        editor.putString("hashpass","")
        editor.putString("ipservidor","")
        editor.apply()
    }
    @JavascriptInterface
    fun abrirapp(apppackagename:String){
        val launchIntent = mContext.packageManager.getLaunchIntentForPackage(apppackagename)
        // A null intent, returned when the package is absent or has no launcher entry, makes the
        // call do nothing.
        if(launchIntent!=null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(launchIntent)
        }
    }
    @JavascriptInterface
    fun showPlay(url:String) {
        val intent = Intent(mContext, PlayerActivity::class.java)
        intent.putExtra("url", url)
        val sinProtocolo: String = url.split("//")[1]
        intent.putExtra("ipservidor", sinProtocolo.split("/")[0])
        mContext.startActivity(intent)
    }
}
