/*
 * Loads lists of beans from JSON files in the app's assets, using a single shared Gson. Each
 * getter opens the named asset and parses it into an ArrayList of the bean type through a
 * TypeToken. It then copies the result into a fresh list stored in that getter's field and returns
 * that list. Because each call swaps in a new list, lists handed out earlier are not cleared or
 * refilled by later calls.
 */
package com.ixvovex.aichitutu.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStreamReader
import java.util.ArrayList

object DataManager {

    /**
     * Created on first access, then reused by every getter.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    private var mDiscoverList: MutableList<DiscoverBean> = ArrayList()
    private var mVideoList: MutableList<VideoBean> = ArrayList()
    private var mClubList: MutableList<ClubBean> = ArrayList()
    private var mTeacherList: MutableList<TeacherBean> = ArrayList()
    private var mAdvanceList: MutableList<VideoBean2> = ArrayList()
    private var mVideo2List: MutableList<VideoBean2> = ArrayList()

    fun getDiscoverList(context: Context, name: String): MutableList<DiscoverBean> {
        mDiscoverList = ArrayList()
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DiscoverBean objects rather than maps.
        val type = object : TypeToken<ArrayList<DiscoverBean>>() {

        }.type
        mDiscoverList.addAll(
                InputStreamReader(context.assets.open("$name.json")).use { gson.fromJson(it, type) })
        return mDiscoverList
    }

    fun getVideoList(context: Context, name: String): MutableList<VideoBean> {
        mVideoList = ArrayList()
        val type = object : TypeToken<ArrayList<VideoBean>>() {

        }.type
        mVideoList.addAll(
                InputStreamReader(context.assets.open("$name.json")).use { gson.fromJson(it, type) })
        return mVideoList
    }

    fun getClubList(context: Context): MutableList<ClubBean> {
        mClubList = ArrayList()
        val type = object : TypeToken<ArrayList<ClubBean>>() {

        }.type
        mClubList.addAll(
                InputStreamReader(context.assets.open("club.json")).use { gson.fromJson(it, type) })
        return mClubList
    }

    fun getTeacherList(context: Context): MutableList<TeacherBean> {
        mTeacherList = ArrayList()
        val type = object : TypeToken<ArrayList<TeacherBean>>() {

        }.type
        mTeacherList.addAll(
                InputStreamReader(context.assets.open("teacher.json")).use { gson.fromJson(it, type) })
        return mTeacherList
    }

    fun getAdvanceList(context: Context): MutableList<VideoBean2> {
        mAdvanceList = ArrayList()
        val type = object : TypeToken<ArrayList<VideoBean2>>() {

        }.type
        mAdvanceList.addAll(
                InputStreamReader(context.assets.open("video.json")).use { gson.fromJson(it, type) })
        return mAdvanceList
    }

    fun getVideo2List(context: Context, id: String): MutableList<VideoBean2> {
        mVideo2List = ArrayList()
        val type = object : TypeToken<ArrayList<VideoBean2>>() {

        }.type
        // The file name is built from id, so an id of 3 reads video3.json, whereas getAdvanceList
        // reads plain video.json.
        mVideo2List.addAll(
                InputStreamReader(context.assets.open("video$id.json")).use { gson.fromJson(it, type) })
        return mVideo2List
    }
}
