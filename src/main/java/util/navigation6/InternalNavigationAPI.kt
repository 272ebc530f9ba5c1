package util.navigation6

@RequiresOptIn
annotation class InternalNavigationAPI
