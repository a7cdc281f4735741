package measurement

/** The consent types, in the order the consent string writes them. */
enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}

/** Where a type's consent came from; [code] is its character in the consent string. */
enum class ConsentSource(@JvmField val code: Char) {
    TCF('1'),
    API('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    UNSET('0')
}
