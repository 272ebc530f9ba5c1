package util.phone.di

object PhoneModule {
    /**
     * Every registration comes from PhoneModuleDefinition.defineModule, passed here by reference.
     */
    val module: util.bfh.a = util.bfn.a.a(false, false, PhoneModuleDefinition::defineModule)
}
