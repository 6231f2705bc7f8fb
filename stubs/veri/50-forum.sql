-- Seed data of the backend stand-in: forum sessions, the site guide, a member with several forum replies (issue 7).
-- a logged-in forum session: the cookie forumoturum=anahtar
CREATE TABLE forumoturum(anahtar VARCHAR PRIMARY KEY, uyeno VARCHAR);
-- the site guide; tur 'a' for the classic browser, 'm' for the mobile one. webadres is sent with '&' written as 'q'
-- (the app turns every 'q' back into '&'), so an address holds no 'q'
CREATE TABLE klavuz(webadi VARCHAR, webadres VARCHAR, alan VARCHAR, alanno INT, siralama INT, tur VARCHAR);
INSERT INTO klavuz VALUES
 ('Yargıtay', 'http://www.yargitay.example/', 'Yüksek mahkemeler', 3, 1, 'a'),
 ('Danıştay', 'http://www.danistay.example/', 'Yüksek mahkemeler', 3, 2, 'a'),
 ('Resmi Gazete', 'http://www.resmigazete.example/ara.php?yil=2026&sayi=5', 'Mevzuat', 5, 1, 'a'),
 ('Yargıtay mobil', 'http://m.yargitay.example/', 'Mobil mahkemeler', 3, 1, 'm'),
 ('Mevzuat mobil', 'http://m.mevzuat.example/ara.php?tur=kanun&no=5237', 'Mobil mevzuat', 5, 1, 'm');
INSERT INTO uye VALUES
 ('1701', 'forum77', 'Zeynep', 'Arslan', 'Avukat', '05321234567', 'Ulus Ankara', 'zeynep@ornek.example', '1985.4.9', '601', 'Ankara', '6', 'Ankara', '1701.jpg', '2026.12.05 14:00', '0');
INSERT INTO forumkonu VALUES (701, 'İş Hukuku', 'Kıdem tazminatı', '1701'), (702, 'Ceza Hukuku', 'Uzlaştırma', '1701');
INSERT INTO forumcevap(fid, yazanno, metin, zaman) VALUES
 (701, '1001', 'Yargıtay 9. HD kararına bakınız', '2026.12.13 10:00'),
 (702, '1002', 'Uzlaştırmacı atanır', '2026.12.14 11:00'),
 (702, '1003', 'Savcılık kararı gerekir', '2026.12.14 12:00');
INSERT INTO forumbildirim SELECT '1701', cevapno FROM forumcevap WHERE fid IN (701, 702);
