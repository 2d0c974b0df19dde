/*
 * Checks that the parser of library module declarations keeps one entry per qualified name, warns
 * once about the duplicates, and refuses an empty list. Every collaborator is a dynamic proxy
 * built by proxy. The environment's logger appends each warn message to warnings. The file and
 * declaration proxies answer only the getters named here and return null for any other call.
 */
package com.bumptech.glide.annotation.ksp

import com.google.devtools.ksp.processing.CodeGenerator
import com.google.devtools.ksp.processing.KSPLogger
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment
import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.symbol.KSFile
import com.google.devtools.ksp.symbol.KSName
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class LibraryGlideModulesParserTest {
  private val warnings = mutableListOf<String>()

  /**
   * equals and hashCode are answered by identity so proxies can be compared and hashed. Every
   * other call goes to answer with the method name and arguments; args is null for calls that take
   * no arguments.
   */
  private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
      when (method.name) {
        "equals" -> self === args!![0]
        "hashCode" -> System.identityHashCode(self)
        else -> answer(method.name, args)
      }
    } as T

  private val environment = SymbolProcessorEnvironment(
    emptyMap(), KotlinVersion.CURRENT, proxy<CodeGenerator> { _, _ -> null },
    proxy<KSPLogger> { name, args -> if (name == "warn") warnings.add(args!![0] as String); null },
  )

  private fun file(name: String) = proxy<KSFile> { method, _ -> if (method == "getFileName") name else null }

  private fun declaration(name: String, file: KSFile) = proxy<KSClassDeclaration> { method, _ ->
    when (method) {
      "getQualifiedName" -> proxy<KSName> { m, _ -> if (m == "asString") name else null }
      "getContainingFile" -> file
      else -> null
    }
  }

  @Test
  fun duplicatesKeepOneEntryPerNameAndWarnOnce() {
    val f1 = file("f1")
    val f2 = file("f2")
    val parsed = LibraryGlideModulesParser(
      environment, listOf(declaration("a.A", f1), declaration("b.B", f1), declaration("a.A", f2)),
    ).parseUnique()

    assertEquals(listOf("a.A", "b.B"), parsed.map { it.name.qualifiedName })
    // a.A comes first from f1 and then from f2, and the kept entry's file is f2, so the later
    // duplicate is the one that survives in the first position.
    assertEquals(f2, parsed[0].containingFile)
    assertEquals(1, warnings.size)
    assertEquals("LibraryGlideModules [LibraryModuleName(qualifiedName=a.A)] are included more than once, keeping only one!", warnings[0])
  }

  @Test(expected = IllegalArgumentException::class)
  fun emptyListIsRefused() {
    LibraryGlideModulesParser(environment, emptyList())
  }
}
