// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// what MagicIndicator drives (CommonNavigator is the one in use).
package net.lucode.hackware.magicindicator.abs

/**
 * This stub lacks the library's onDetachFromMagicIndicator and notifyDataSetChanged.
 */
interface IPagerNavigator {
    /** 放入 MagicIndicator 时调用，在此创建标题与指示线 */
    fun onAttachToMagicIndicator()

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)
}
