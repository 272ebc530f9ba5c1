/*
 * Callback that receives a nullable list whose IdinAttribute entries may be null.
 */
package util.idin.entry

import util.idinattr.IdinAttribute

interface ProfilesCallback {
    fun onProfilesLoaded(items: ArrayList<IdinAttribute?>?)
}
