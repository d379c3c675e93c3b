package unnamed

import androidx.compose.ui.graphics.Color

val White = Color(0xFFFFFFFF)
val GrayF3 = Color(0xFFF3F3F3)
val GrayC4 = Color(0xFFC4C4C4)
val GrayD8 = Color(0xFFD8D8D8)
val Gray9C = Color(0xFF9C9C9C)
val Pink = Color(0xFFC61E79)
/**
 * The alpha byte comes first: 0x1E is 30 of 255, about 12%, and 0x5E is 94, about 37%.
 */
val PinkAlpha12 = Color(0x1EC61E79)
val PinkAlpha37 = Color(0x5EC61E79)
val GrayEB = Color(0xFFEBEBEB)
val Gray33 = Color(0xFF333333)
val Gray66 = Color(0xFF666666)
val Gray82 = Color(0xFF828282)
val TranslucentGrayD0 = Color(0x99D0D0D0)
val TranslucentBlack = Color(0x29000000)
val NearBlack = Color(0xFF242323)
val Gray71 = Color(0xFF717171)
val LightPink = Color(0xFFFCE8F4)

/**
 * The palette by number: colorN is the N-th colour above, in the order they are declared.
 */
object ColorPalette {
    val color1 = White
    val color2 = GrayF3
    val color3 = GrayC4
    val color4 = GrayD8
    val color5 = Gray9C
    val color6 = Pink
    val color7 = PinkAlpha12
    val color8 = PinkAlpha37
    val color9 = GrayEB
    val color10 = Gray33
    val color11 = Gray66
    val color12 = Gray82
    val color13 = TranslucentGrayD0
    val color14 = TranslucentBlack
    val color15 = NearBlack
    val color16 = Gray71
    val color17 = LightPink

    // Theme roles: the brand pink leads, its pale tint backs containers.
    val primary = Pink
    val secondary = LightPink
    val onPrimaryContainer = Pink
}
