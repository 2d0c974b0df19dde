package com.bumptech.glide.annotation.ksp

import com.google.devtools.ksp.symbol.KSFile

/** A library Glide module found by KSP: its qualified name and the file that declares it. */
internal data class LibraryGlideModuleData(
  val name: LibraryModuleName,
  val containingFile: KSFile?,
) {
  data class LibraryModuleName(val qualifiedName: String)
}
