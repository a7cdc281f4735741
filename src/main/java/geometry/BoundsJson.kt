/*
 * Builds a JSON object with integer keys x, y, width and height.
 */
package geometry

import org.json.JSONObject

object BoundsJson {
    fun of(x: Int, y: Int, width: Int, height: Int): JSONObject = JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
