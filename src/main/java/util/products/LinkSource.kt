/*
 * Gives read access to a list of Link2 items to show.
 */
package util.products

interface LinkSource {
	val links: List<Link2>
}
