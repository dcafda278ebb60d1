// Stands in for Branch's currency codes (CurrencyType) under the app build's name for them.
package ga;

public enum e_2 {
    AUD, CAD, CHF, CNY, DKK, EUR, GBP, JPY, NOK, NZD, PLN, SEK, TRY, USD
}
