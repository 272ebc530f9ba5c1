/*
 * Supplies a fixed, in-memory list of branch entries, which the search view model reads once when
 * it is created and then filters by title.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.branch.recyclerview

object BranchRepository {
    fun getBranches(): List<BranchUiTestModel> {
        // Each call builds a new list. Titles keep their trailing tabs and spaces, so a search
        // query that contains whitespace can match that padding. The final entry is an ordinary
        // row, so any query found in its title "Last" returns it.
        return listOf(
            BranchUiTestModel("Amsterdam\t", "825 080"),
            BranchUiTestModel("Rotterdam\t", "631 155"),
            BranchUiTestModel("The Hague\t", "501 725"),
            BranchUiTestModel("Utrecht\t    ", "316 448"),
            BranchUiTestModel("Eindhoven\t", "217 120"),
            BranchUiTestModel("Tilburg \t    ", "206 234"),
            BranchUiTestModel("Almere\t    ", "193 303"),
            BranchUiTestModel("Groningen\t", "192 735"),
            BranchUiTestModel("Breda\t    ", "175 565"),
            BranchUiTestModel("Nijmegen\t    ", "165 127"),
            BranchUiTestModel("Enschede\t    ", "157 943"),
            BranchUiTestModel("Apeldoorn\t", "157 057"),
            BranchUiTestModel("Haarlem\t    ", "151 927"),
            BranchUiTestModel("Arnhem        ", "149 272"),
            BranchUiTestModel("Amersfoort\t", "148 404"),
            BranchUiTestModel("Hertogenbo\t", "141 906"),
            BranchUiTestModel("Zoetermeer\t", "122 300"),
            BranchUiTestModel("Zwolle\t    ", "121 602"),
            BranchUiTestModel("Maastricht\t", "121 010"),
            BranchUiTestModel("Dordrecht\t", "118 902"),
            BranchUiTestModel("Last", "last")
        )
    }
}
