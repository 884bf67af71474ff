// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// where a title lies in the navigator (its edges and its content's edges, in px).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model

class PositionData(val left: Int, val right: Int, val contentLeft: Int, val contentRight: Int)
