package com.weldelix.model

/**
 * Sport data of an item ("sport" in the item JSON); nothing in the app reads its fields yet.
 */
class Sport
