package app.keyvalue

/**
 * Key and value side by side (type 42); the key is drawn in the colour resource keyColor.
 */
class HorizontalKeyValueModel(val key: String?, val value: String?, val keyColor: Int) : ItemBase() {
    override fun getType(): Int = 42
}
