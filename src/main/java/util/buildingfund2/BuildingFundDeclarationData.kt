package util.buildingfund2

data class BuildingFundDeclarationData(
        val declarations: List<BuildingFundDeclaration>) {

    // The preview shows at most four declarations
    val previewDeclarations
        get() = declarations
                .take(4)
                .toList()
    val size get() = declarations.size
    /**
     * True only beyond the four preview entries: size 5 gives true, size 4 false.
     */
    val hasMoreDeclarations get() = size > 4
}
