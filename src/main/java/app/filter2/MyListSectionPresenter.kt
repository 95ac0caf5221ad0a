/*
 * Holds the section activity and the user repository, dispatchers and click handler that the
 * loading and click jobs read from it. imageLoader is an ItemClickHandler built on
 * defaultDispatcher.
 */
package app.filter2

import app.parental2.ParentalContractHolder
import itemclick.ItemClickHandler
import kotlinx.coroutines.Dispatchers
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.core.repository.UserRepository

class MyListSectionPresenter(val activity : MyListSectionActivity):ParentalContractHolder(activity){

    val userRepository = UserRepository
    val ioDispatcher = Dispatchers.IO
    val mainDispatcher = Dispatchers.Main
    val imageLoader = ItemClickHandler(activity, defaultDispatcher,false)

}
