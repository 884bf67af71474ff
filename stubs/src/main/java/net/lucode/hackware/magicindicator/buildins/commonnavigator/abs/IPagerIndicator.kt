// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// the indicator drawn with the titles (LinePagerIndicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

interface IPagerIndicator {
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageSelected(position: Int)

    fun onPageScrollStateChanged(state: Int)

    /** 各标题的位置，布局后由 CommonNavigator 提供 */
    fun onPositionDataProvide(dataList: List<PositionData>)
}
