/*
 * Finds the binding classes by listing the .class files in each package's directory on the test
 * class path. Each binding is inflated through its static inflate into a fresh FrameLayout, and
 * its root and public non-static View fields must all be non-null. Failures are gathered per class
 * and reported by their innermost cause, so one run lists every broken binding.
 */
package net.soldenia.androidtv.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.Modifier
import net.soldenia.androidtv.store.R
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Inflates the layout of every ViewBinding class in the build and binds it through the binding's own inflate(),
 * so a layout that lacks a view, holds it under another type, or names a view class that can't be built fails here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class BindingWalkTest {
    private val packages = listOf(
        "net.soldenia.androidtv.databinding",
        "net.soldenia.uicomponentcore.databinding",
        "net.soldenia.uicomponenttv.databinding",
    )

    @Test
    fun everyBindingInflatesAndFindsItsViews() {
        // AppTheme wraps the context so that theme attributes in the layouts resolve during
        // inflation.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val bindings = packages.flatMap(::bindingClasses)
        assertTrue("no binding class in the build", bindings.isNotEmpty())
        val failures = bindings.mapNotNull { cls ->
            try {
                val parent = FrameLayout(context)
                // Bindings of ordinary layouts have inflate(inflater, parent, attachToParent),
                // called here with false. Bindings of merge layouts have only inflate(inflater,
                // parent), which attaches to the parent, and are reached through the fallback.
                val binding = cls.declaredMethods.firstOrNull {
                    it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3
                }?.invoke(null, inflater, parent, false)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                binding as ViewBinding
                checkNotNull(binding.root) { "no root" }
                // The check covers public View fields, including inherited ones; a null field
                // means the layout lacked that view.
                cls.fields.filter { View::class.java.isAssignableFrom(it.type) && !Modifier.isStatic(it.modifiers) }
                    .forEach { f -> checkNotNull(f.get(binding)) { "field ${f.name} is null" } }
                null
            } catch (e: Throwable) {
                // Reflective calls wrap errors in InvocationTargetException and inflation wraps
                // them in InflateException. The last cause in the chain is the underlying error,
                // such as a ClassNotFoundException for a view class.
                val cause = generateSequence(e) { it.cause }.last()
                "${cls.simpleName}: $cause"
            }
        }
        if (failures.isNotEmpty()) fail("${failures.size} of ${bindings.size} bindings fail:\n" + failures.joinToString("\n"))
    }

    private fun bindingClasses(pkg: String): List<Class<*>> {
        // getResource gives null when the package directory is absent, so that package adds no
        // classes. File(url.toURI()) needs a file: URL, so the classes must sit in a directory
        // rather than a jar.
        val url = javaClass.classLoader!!.getResource(pkg.replace('.', '/')) ?: return emptyList()
        return File(url.toURI()).listFiles().orEmpty()
            .filter { it.name.endsWith("Binding.class") }
            .map { Class.forName("$pkg.${it.name.removeSuffix(".class")}") }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface }
    }
}
