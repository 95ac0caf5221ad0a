package app.code

/**
 * The code a code screen asks for, as its intent's "CODE_TYPE" extra carries it: the purchase code
 * or the parental code.
 */
enum class CodeType {
    PURCHASE,
    PARENTAL,
}
