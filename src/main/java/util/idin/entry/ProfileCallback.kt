/*
 * Callback that receives one IdinAttribute, which may be null.
 */
package util.idin.entry

import util.idinattr.IdinAttribute

interface ProfileCallback {
    fun onProfileLoaded(attribute: IdinAttribute?)
}
