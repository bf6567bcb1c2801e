/*
 * Holds one drop-down row's title, phone code and pixel widths.
 */
package dropdown

data class SelectCountryDataModel(var title:String,var countryPhCode:Int?){
    var halfWidth = 0
    var maxWidth = 0
}
